/*
 * Shows one fragment at a time inside a container by adding or revealing the chosen slot and
 * hiding every other visible slot in the same transaction. Each slot is a FragmentHolder carrying
 * either an instance or a class to instantiate on first show, plus an optional tag. saveState
 * writes added fragments under a key built from the slot index, and the constructor reads them
 * back into the same slots, so the holders passed to create must keep the same order across a
 * restore.
 */
package app.util;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment显示/隐藏切换
 *
 * example
 * <pre>
 * FragmentSwitcher switcher = FragmentSwitcher.create(getSupportFragmentManager(), R.id.container, savedInstanceState
 *          , FragmentHolder.ofClass(FragmentA.class) // 第一位置 FragmentA
 *          , FragmentHolder.ofClassWithTag(FragmentA.class, "_page_a") // 第二位置带tag的 FragmentA
 *          , FragmentHolder.ofFragment(aFragment) // 第三位置一个Fragment实例
 *          , FragmentHolder.ofFragmentWithTag(aFragment, "_page_a") // 第四位置一个带tag的 Fragment实例
 *          );
 * switcher.showFragment(0); // 显示第一位置 FragmentA
 * ...
 * switcher.saveState(outState);
 * </pre>
 */

public class FragmentSwitcher {
    private static final String KEY_PREFIX = "FragmentHelper_";

    /**
     * Static accessors read and write a holder's fields; a holder built from a class has no
     * fragment until showFragment creates one.
     */
    public static class FragmentHolder{
        private String tag;
        private Fragment fragment;
        private Class<? extends Fragment> fragmentClass;

        private FragmentHolder(){}

        public static Fragment getFragment(FragmentHolder holder){
            return holder.fragment;
        }
        public static Fragment setFragment(FragmentHolder holder, Fragment fragment){
            return holder.fragment = fragment;
        }

        public static String getTag(FragmentHolder holder){
            return holder.tag;
        }

        public static Class getFragmentClass(FragmentHolder holder){
            return holder.fragmentClass;
        }

        public static FragmentHolder ofFragment(@NonNull Fragment f){
            return ofFragmentWithTag(f, null);
        }

        public static FragmentHolder ofFragmentWithTag(@NonNull Fragment f, @Nullable String tag){
            FragmentHolder container = new FragmentHolder();
            container.fragment = f;
            container.tag = tag;
            return container;
        }

        public static FragmentHolder ofClass(@NonNull Class<? extends Fragment> clazz){
            return ofClassWithTag(clazz, null);
        }

        public static FragmentHolder ofClassWithTag(@NonNull Class<? extends Fragment> clazz, @Nullable String tag){
            FragmentHolder container = new FragmentHolder();
            container.fragmentClass = clazz;
            container.tag = tag;
            return container;
        }
    }

    private @IdRes int containerId;
    /**
     * Slot order defines the indices used by showFragment, getFragment and the saved-state keys.
     */
    private FragmentHolder[] holders = null;
    private FragmentManager fragmentManager = null;


    private FragmentSwitcher(@NonNull FragmentManager fragmentManager, @IdRes int containerId, @Nullable Bundle savedInstanceState, @NonNull FragmentHolder... fragments){
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.holders = fragments;
        // Restored fragments are already re-attached by the FragmentManager; putting them back in
        // their slots makes showFragment show them instead of adding a second copy.
        if(savedInstanceState != null) {
            for (int i = 0; i < fragments.length; ++i) {
                Fragment f = fragmentManager.getFragment(savedInstanceState, KEY_PREFIX + i);
                if (f != null) {
                    try {
                        //复原已保存的 Fragment
                        FragmentHolder.setFragment(fragments[i], f);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public static FragmentSwitcher create(@NonNull FragmentManager fragmentManager, @IdRes int containerId, @Nullable Bundle savedInstanceState, @NonNull FragmentHolder... fragments){
        return new FragmentSwitcher(fragmentManager, containerId, savedInstanceState, fragments);
    }

    private void hideOthers(FragmentTransaction ft, int exclusiveIndex){
        for(int i = 0; i < holders.length; ++i){
            if(i != exclusiveIndex && FragmentHolder.getFragment(holders[i]) != null && FragmentHolder.getFragment(holders[i]).isAdded() && !FragmentHolder.getFragment(holders[i]).isHidden()){
                ft.hide(FragmentHolder.getFragment(holders[i]));
            }
        }
    }

    /**
     * Returns false for a negative index, for a slot with neither fragment nor class, or when
     * reflective construction fails, for example when the class lacks a public no-argument
     * constructor; a created instance is kept in the holder for later calls.
     */
    private boolean ensureFragmentCreated(int index){
        if(index < 0) return false;
        if(FragmentHolder.getFragment(holders[index]) == null){
            if (FragmentHolder.getFragmentClass(holders[index]) == null) return false;
            try {
                FragmentHolder.setFragment(holders[index], (Fragment) FragmentHolder.getFragmentClass(holders[index]).newInstance());
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unchecked cast to the caller's type; returns null for an index out of range or a slot not
     * yet created.
     */
    public @Nullable <T extends Fragment> T getFragment(int index) {
        if (index >= 0 && index < holders.length) return (T) FragmentHolder.getFragment(holders[index]);
        return null;
    }

    /**
     * Only added fragments are saved: with three slots where only slots 0 and 2 were shown, keys
     * for index 0 and 2 are written.
     */
    public void saveState(@NonNull Bundle outState){
        for (int i = 0; i < holders.length; ++i) {
            if (FragmentHolder.getFragment(holders[i]) != null && FragmentHolder.getFragment(holders[i]).isAdded()) {
                fragmentManager.putFragment(outState, KEY_PREFIX + i, FragmentHolder.getFragment(holders[i]));
            }
        }
    }

    public void showFragment(int index){
        if(index < 0 || index >= holders.length){
            throw new IllegalArgumentException();
        }
        // A slot that cannot be created makes the call a silent no-op rather than an exception.
        if(!ensureFragmentCreated(index)) return;
        boolean added = FragmentHolder.getFragment(holders[index]).isAdded();
        boolean hidden = FragmentHolder.getFragment(holders[index]).isHidden();
        // Already visible, so no transaction is needed.
        if(added && !hidden) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideOthers(ft, index);
        if(added){
            ft.show(FragmentHolder.getFragment(holders[index]));
        } else {
            // The first show adds with the holder's tag, which may be null; later shows only
            // un-hide.
            ft.add(containerId, FragmentHolder.getFragment(holders[index]), FragmentHolder.getTag(holders[index]));
        }
        // commit() schedules the transaction, so isAdded may still be false right after this
        // returns.
        ft.commit();
    }
}
