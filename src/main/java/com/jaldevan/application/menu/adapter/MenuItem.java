package com.jaldevan.application.menu.adapter;

/**
 * One entry of the drawer menu, listed under its section.
 */
public class MenuItem
{
    private final MenuSection section;
    private final String title;

    public MenuItem(MenuSection section, String title)
    {
        this.section = section;
        this.title = title;
    }

    public MenuSection getSection()
    {
        return section;
    }

    public String getTitle()
    {
        return title;
    }
}
