package com.example.aanibrothers.imedia.Retrofit;

import com.example.aanibrothers.imedia.Pojo.GetQuotes;
import com.example.aanibrothers.imedia.Pojo.GifResult;
import com.example.aanibrothers.imedia.Pojo.PhotoResult;
import com.example.aanibrothers.imedia.Pojo.TagsResult;
import com.example.aanibrothers.imedia.Pojo.VideoResult;
import com.example.aanibrothers.imedia.Pojo.WallpaperResult;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {
    @GET
    public Call<List<VideoResult>> getVideos(@Url String url);

    @GET
    public Call<List<WallpaperResult>> getWallpapers(@Url String url);

    @GET
    public Call<List<GifResult>> getGif(@Url String url);

    @GET
    public Call<List<PhotoResult>> getPhotos(@Url String url);

    @GET
    public Call<List<TagsResult>> getTags(@Url String url);

    @GET
    public Call<List<GetQuotes>> getQuotes(@Url String url);

    /**
     * Returns the raw body with no conversion, streamed as it arrives rather than read into memory
     * first. The caller must close it, or the connection is not released.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
