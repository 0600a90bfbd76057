package com.jaldevan.application.actionbar.view.title;

/**
 * The horizontal positions, in pixels, between which TitleAutoCenterView centres its title.
 */
public interface AnchorsProvider
{
    int getStartAnchor();

    int getEndAnchor();
}
