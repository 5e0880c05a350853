/*
 * Routes clicks from the home screen's five navigation buttons, by view id, to a screen shown in
 * R.id.main_container. Four of the buttons always build a fresh fragment, replace the container's
 * content with it under a fixed tag, and add the transaction to the back stack. The mine button
 * does this only when UserSession reports a logged-in user. Otherwise it opens a LoginDialog set
 * to open the main screen on success.
 */
package com.melnolin.tv.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melnolin.tv.R;
import com.melnolin.tv.login.LoginDialog;
import com.melnolin.tv.util.UserSession;

/**
 * Handles the five navigation buttons, each putting its screen into the main container.
 */
class HomeClickListener implements View.OnClickListener{

    /**
     * Home screen whose FragmentManager and Activity each branch uses; the field is only read, so
     * one listener instance serves all five buttons.
     */
    final HomeFragment fragment;

    HomeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_mine:
                // A logged-out user gets the login dialog instead, and nothing is pushed onto the
                // back stack in that branch.
                if (UserSession.getInstance().isLoggedIn()) {
                    MyMusicFragment myMusic = new MyMusicFragment();
                    FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                    // replace removes whatever fragment currently sits in main_container; the tag
                    // lets FragmentManager.findFragmentByTag locate this screen later.
                    transaction.replace(R.id.main_container, myMusic, "VCMymusic");
                    // Every navigation screen is added with the same transition, TRANSIT_FRAGMENT_OPEN,
                    // and a null back stack name, so back returns to home.
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    LoginDialog dlg = new LoginDialog(fragment.getActivity());
                    dlg.setOpenMainOnSuccess(true);
                    dlg.show();
                }
                break;
            // Braces give each case its own scope, so every branch can declare its own local named
            // transaction.
            case R.id.navi_rank: {
                RankFragment rank = new RankFragment();
                FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                transaction.replace(R.id.main_container, rank, "VCRank");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case R.id.navi_recommend: {
                RecommendFragment rec = new RecommendFragment();
                FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                transaction.replace(R.id.main_container, rec, "VCRec");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case R.id.navi_radio: {
                RadioFragment radio = new RadioFragment();
                FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                transaction.replace(R.id.main_container, radio, "VCRadio");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case R.id.navi_search: {
                SearchFragment search = new SearchFragment();
                FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                transaction.replace(R.id.main_container, search, "VCSearch");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            // Views other than the five buttons reach this case and nothing happens.
            default:
                break;
        }
    }
}
