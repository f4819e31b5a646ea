// Stand-in for paper-onboarding's page: title, description, background colour and two icons.
package com.ramotion.paperonboarding;

import java.io.Serializable;

public class PaperOnboardingPage implements Serializable {
    private final String titleText;
    private final String descriptionText;
    private final int bgColor;
    private final int contentIconRes;
    private final int bottomBarIconRes;

    public PaperOnboardingPage(String titleText, String descriptionText, int bgColor, int contentIconRes,
                               int bottomBarIconRes) {
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.bgColor = bgColor;
        this.contentIconRes = contentIconRes;
        this.bottomBarIconRes = bottomBarIconRes;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getContentIconRes() {
        return contentIconRes;
    }

    public int getBottomBarIconRes() {
        return bottomBarIconRes;
    }
}
