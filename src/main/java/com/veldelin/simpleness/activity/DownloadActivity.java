/*
 * Hosts a single download-list fragment in the download_content container of the base layout. The
 * fragment is added the first time it is shown and only shown when it is already attached.
 */
package com.veldelin.simpleness.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.fragment.BaseDownloadFragment;
import com.veldelin.simpleness.fragment.MyDownloadFragment;

public class DownloadActivity extends BaseActivity {
    public BaseDownloadFragment downloadFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_downloads);

        // A fresh instance always starts with a null field, so reuse the fragment restored into
        // the container, or else build a new MyDownloadFragment.
        if (downloadFragment == null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.download_content);
            downloadFragment = restored instanceof BaseDownloadFragment
                    ? (BaseDownloadFragment) restored : new MyDownloadFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        addOrShowFragment(transaction, downloadFragment);
    }

    /**
     * isAdded picks between add and show, so a fragment the FragmentManager restored into the
     * container is shown rather than added again. Each branch commits the transaction it was
     * given, which is why a new transaction is needed per call.
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        if (!fragment.isAdded()) {
            transaction.add(R.id.download_content, fragment).commit();
        } else {
            transaction.show(fragment).commit();
        }
    }
}
