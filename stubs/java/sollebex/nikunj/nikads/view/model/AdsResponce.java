// Stand-in for the ad library sollebex.nikunj.nikads (not served by any registry): one promoted app,
// a row of its DBFlow table `AdsResponce`.
package sollebex.nikunj.nikads.view.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AdsResponce extends BaseModel {
    public String packagename;
    public String name;
    public String description;
    public String icon;
    public String banner;

    public String getPackagename() {
        return packagename;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }
}
