package com.jaldevan.application.menu.adapter;

/**
 * A titled group of menu items that the drawer menu expands and collapses.
 */
public class MenuSection
{
    private final String title;

    public MenuSection(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }
}
