/*
 * Wraps a rendered component's content view, lets the host forward lifecycle calls and activity
 * results to it, and exposes a restore bundle.
 */
package com.alibaba.alibcprotocol.container.callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 组件ViewHolder，用于管理Activity生命周期及Activity向组件提供ActivityResult回调
 */

public interface AlibcComponentViewHolder {
    View getContentView();

    void onResume();
    void onStop();
    void onPause();
    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Bundle getRestoreBundle();
}
