// Stand-in for paper-onboarding's page change listener.
package com.ramotion.paperonboarding.listeners;

public interface PaperOnboardingOnChangeListener {
    void onPageChanged(int oldElementIndex, int newElementIndex);
}
