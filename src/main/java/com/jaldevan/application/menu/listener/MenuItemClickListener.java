/*
 * Receives the drawer menu item that the user tapped.
 */
package com.jaldevan.application.menu.listener;

import com.jaldevan.application.menu.adapter.MenuItem;

public interface MenuItemClickListener
{
    void onMenuItemClick(MenuItem item);
}
