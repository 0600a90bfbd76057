/*
 * Drawer panel that shows a RecyclerView menu, an app version label and a burger button.
 * setMenuItems creates the MenuAdapter, and closeMenu, setSelectedItem and
 * setMenuItemClickListener all act on that adapter. They must therefore come after setMenuItems;
 * before it the adapter field is null and they throw NullPointerException.
 */
package com.jaldevan.application.drawer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.menu.adapter.MenuAdapter;
import com.jaldevan.application.menu.adapter.MenuItem;
import com.jaldevan.application.menu.adapter.MenuSection;
import com.jaldevan.application.menu.listener.MenuItemClickListener;

import java.util.List;

public class NavigationMenuView extends FrameLayout
{
    private RecyclerView menuRecycler;
    private TextView versionText;
    /**
     * Replaced on each setMenuItems call; the click listener is set on the adapter instance, so it
     * has to be set again after the items are replaced.
     */
    private MenuAdapter adapter;
    private View burgerView;

    public NavigationMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public NavigationMenuView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.navigation_menu, this);
        menuRecycler = findViewById(R.id.navigation_menu_recycler);
        // The vertical LinearLayoutManager is set once here, and adapters swapped in later by
        // setMenuItems reuse it.
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        versionText = findViewById(R.id.navigation_menu_version_text);
        burgerView = findViewById(R.id.navigation_menu_burger_view);
    }

    public void closeMenu()
    {
        adapter.collapseAll();
    }

    public void setSelectedItem(MenuSection section, MenuItem item, boolean collapseAll)
    {
        adapter.setSelected(section, item, collapseAll);
    }

    public void setAppVersionText(String appVersion)
    {
        versionText.setText(appVersion);
    }

    public void setBurgerViewClickListener(OnClickListener clickListener)
    {
        burgerView.setOnClickListener(clickListener);
    }

    public void setMenuItemClickListener(MenuItemClickListener menuClickListener)
    {
        adapter.setItemClickListener(menuClickListener);
    }

    public void setMenuItems(List<MenuItem> menuItems)
    {
        adapter = new MenuAdapter(menuItems);
        menuRecycler.setAdapter(adapter);
    }
}
