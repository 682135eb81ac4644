/*
 * Pause and resume hooks that SceneManager forwards to the top screen.
 */
package com.norsalio.graphic.screen;

public interface IGameStateScreen {
    void onPauseGame();

    void onResumeGame();
}
