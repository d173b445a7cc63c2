// Stand-in for the Play Games helper classes (a renamed copy of Google's BaseGameUtils sample that the project
// ships; no registry serves it): written from this game's calls, not the sample's source.
// The delayed sign-in failure report GameActivity.onStart posts when the helper does not connect on start.
package com.games.helper.base;

public class GameHelper$1 implements Runnable {
    private final GameHelper helper;

    public GameHelper$1(GameHelper helper) { this.helper = helper; }

    public void run() { helper.notifyListener(false); }
}
