/*
 * Hosts a navigation drawer with a toolbar and a fragment container, starting on MainFragment and
 * swapping in MainFragment or About when their drawer items are picked. The action bar's own title
 * is hidden and a separate title view is used instead, which fragments change through SetTitle.
 * Back first closes an open drawer and otherwise asks for confirmation, as the drawer's exit item
 * does, and only the dialog's Exit button finishes the activity. onResume relies on
 * initNavigationDrawer having set navigationView and mFragmentManager during onCreate.
 */
package com.ixmeza.hariomvidhyalay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    NavigationView navigationView;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    AppCompatTextView title;
    Dialog dlg;
    String upic;
    int MyVersion = Build.VERSION.SDK_INT;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.navigation_drawer);

        //toolbar:
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is switched off so it does not appear alongside the title TextView
        // set below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //initializing title
        title = findViewById(R.id.title);
        title.setText("Hari Om Vidhyalay");

        initNavigationDrawer();
    }

    //for changing toolbar title
    public void SetTitle(String name) {
        title.setText(name);
    }

    public void initNavigationDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);

        Menu menu = navigationView.getMenu();
        // Item 0 is checked at start, and onResume checks it again while MainFragment shows.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setChecked(true);

        View header = navigationView.getHeaderView(0);
        ImageView img = header.findViewById(R.id.imgUser);
        TextView name = header.findViewById(R.id.txtUserName);
        try {
            // Picasso loads upic into the header image with the launcher icon as placeholder and
            // fit() sizing it to the ImageView; any exception in this block is caught so the rest
            // of the drawer setup still runs.
            name.setText(getResources().getString(R.string.app_name));
            Picasso.with(getApplicationContext())
                    .load(upic)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .fit()
                    .into(img);
        } catch (Exception e) {
        }
        // starting with MainFragment
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        MainFragment mainFragment = new MainFragment();
        // replace rather than add keeps one fragment in the container at a time; each drawer
        // choice below repeats the same pattern.
        mFragmentTransaction.replace(R.id.containerView, mainFragment).commit();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each case commits a new fragment instance, so picking the ebooks item again
                // rebuilds MainFragment, whose onCreateView reloads its data from the server.
                int id = menuItem.getItemId();
                switch (id) {
                    case R.id.ebooks:
                        mFragmentManager = getSupportFragmentManager();
                        mFragmentTransaction = mFragmentManager.beginTransaction();
                        MainFragment mainFragment = new MainFragment();
                        mFragmentTransaction.replace(R.id.containerView, mainFragment).commit();
                        drawerLayout.closeDrawers();

                        break;

                    case R.id.aboutus:
                        mFragmentManager = getSupportFragmentManager();
                        mFragmentTransaction = mFragmentManager.beginTransaction();
                        About about = new About();
                        mFragmentTransaction.replace(R.id.containerView, about).commit();
                        drawerLayout.closeDrawers();

                        break;

                    case R.id.exit:
                        drawerLayout.closeDrawers();
                        ShowExitDialog();
                        break;
                }
                // Returning true displays the tapped item as selected, for the three handled ids
                // and for any other id.
                return true;

            }
        });

        drawerLayout = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer opens

                super.onDrawerOpened(drawerView);
            }
        };

        // The listener lets the toggle follow drawer slides, and syncState sets its icon to match
        // the drawer's state at this moment.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // While the start drawer is open, back only closes it; the exit dialog appears only on a
        // back press with the drawer closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            ShowExitDialog();
        }
    }

    public void ShowExitDialog() {
        // Cancel just dismisses the dialog, while Exit dismisses it and then calls finish() on
        // this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        String yesBtn = "Exit";
        String noBtn = "Cancel";
        builder.setMessage("Are you sure you want to exit?")
                .setPositiveButton(yesBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int i) {
                        dlg.dismiss();
                        //close this activity
                        finish();
                    }
                }).setNegativeButton(noBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int i) {
                dlg.dismiss();
            }
        }).show();

    }

    @Override
    protected void onResume() {
        // Item 0 is checked again on resume while MainFragment is showing.
        Menu menu = navigationView.getMenu();
        // mFragmentManager is set only in initNavigationDrawer, so that method must have run in
        // onCreate before the first onResume.
        if (mFragmentManager.findFragmentById(R.id.containerView) instanceof MainFragment) {
            menu.getItem(0).setChecked(true);
        }
        super.onResume();
    }
}
