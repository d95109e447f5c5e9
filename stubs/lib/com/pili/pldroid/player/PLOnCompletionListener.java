// Stand-in for the PLDroid player's completion listener (com.qiniu:pldroid-player, not served).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {

    void onCompletion();
}
