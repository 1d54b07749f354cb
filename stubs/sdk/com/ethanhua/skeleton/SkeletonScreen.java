// Stand-in for skeleton's SkeletonScreen (com.ethanhua.skeleton), which no registry serves: a
// placeholder shown over a list until its data arrives.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
