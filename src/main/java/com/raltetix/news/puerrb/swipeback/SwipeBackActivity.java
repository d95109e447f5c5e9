/*
 * Base activity that adds swipe-to-finish through a SwipeBackHelper: the helper is created in
 * onCreate, completes its setup in onPostCreate after subclass onCreate code has run, and the
 * SwipeBackable methods act on the helper's SwipeBackLayout.
 */
package com.raltetix.news.puerrb.swipeback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SwipeBackActivity extends AppCompatActivity implements SwipeBackable {

  private SwipeBackHelper swipeBackHelper;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    swipeBackHelper = new SwipeBackHelper(this);
    swipeBackHelper.onActivityCreate();
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    swipeBackHelper.onPostActivityCreate();
  }

  @Override public <T extends View> T findViewById(int id) {
    View view = super.findViewById(id);
    // Views missing from the activity's own hierarchy are looked up through the helper; the null
    // check covers calls made before onCreate assigns it.
    if (view == null && swipeBackHelper != null) {
      return (T) swipeBackHelper.findViewById(id);
    }

    return (T) view;
  }

  /**
   * Valid only after onCreate, since the helper is created there.
   */
  @Override public SwipeBackLayout getSwipeBackLayout() {
    return swipeBackHelper.getSwipeBackLayout();
  }

  @Override public void setSwipeBackEnable(boolean enable) {
    getSwipeBackLayout().setEnableGesture(enable);
  }

  @Override public void scrollToFinishActivity() {
    // The window is made translucent before the layout starts scrolling the activity away.
    SwipeBackUtils.convertActivityToTranslucent(this);
    getSwipeBackLayout().scrollToFinishActivity();
  }
}
