// Stand-in for paper-onboarding's fragment (a support Fragment; the served build is AndroidX):
// shows one page at a time; a tap or a swipe to the left goes to the next page, a swipe to the
// right to the previous one, and the change listener hears of each move.
package com.ramotion.paperonboarding;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ramotion.paperonboarding.listeners.PaperOnboardingOnChangeListener;

import java.util.ArrayList;

/**
 * Each page is drawn with plain views that switch at once, unlike the library's fragment, which
 * animates the background colour and the content from one page to the next.
 */
public class PaperOnboardingFragment extends Fragment {
    private static final String ELEMENTS = "elements";
    private PaperOnboardingOnChangeListener onChangeListener;
    private int index;
    private float downX;
    private LinearLayout root;
    private ImageView icon;
    private TextView title;
    private TextView description;
    private LinearLayout bottomBar;

    public static PaperOnboardingFragment newInstance(ArrayList<PaperOnboardingPage> elements) {
        PaperOnboardingFragment fragment = new PaperOnboardingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ELEMENTS, elements);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<PaperOnboardingPage> getElements() {
        return (ArrayList<PaperOnboardingPage>) getArguments().getSerializable(ELEMENTS);
    }

    public void setOnChangeListener(PaperOnboardingOnChangeListener listener) {
        onChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        icon = new ImageView(getContext());
        title = new TextView(getContext());
        title.setTextSize(28);
        description = new TextView(getContext());
        description.setTextSize(16);
        bottomBar = new LinearLayout(getContext());
        bottomBar.setGravity(Gravity.CENTER);
        for (View v : new View[]{icon, title, description, bottomBar}) {
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) v).setGravity(Gravity.CENTER);
            }
            root.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        for (PaperOnboardingPage page : getElements()) {
            ImageView small = new ImageView(getContext());
            small.setImageResource(page.getBottomBarIconRes());
            small.setPadding(pad / 2, pad, pad / 2, 0);
            bottomBar.addView(small);
        }
        root.setOnClickListener(v -> show(index + 1));
        root.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
            float dx = event.getX() - downX;
            if (event.getActionMasked() != MotionEvent.ACTION_UP || Math.abs(dx) < v.getWidth() / 5f) {
                return false;
            }
            v.setPressed(false);
            show(dx < 0 ? index + 1 : index - 1);
            return true;
        });
        bind();
        return root;
    }

    private void show(int newIndex) {
        // A move past either end is dropped here, and this stub offers no right-out listener,
        // unlike the library, whose fragment reports a swipe beyond the last page to one.
        if (newIndex < 0 || newIndex >= getElements().size()) return;
        int oldIndex = index;
        index = newIndex;
        bind();
        if (onChangeListener != null) onChangeListener.onPageChanged(oldIndex, newIndex);
    }

    private void bind() {
        PaperOnboardingPage page = getElements().get(index);
        root.setBackgroundColor(page.getBgColor());
        icon.setImageResource(page.getContentIconRes());
        title.setText(page.getTitleText());
        description.setText(page.getDescriptionText());
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            bottomBar.getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }
}
