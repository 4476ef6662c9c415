/*
 * Keys naming each animation that Animations can hold, play or stop.
 */
package ru.galrifen.games.fairy;

public enum AnimationTypes {
    DOUBLE_WAIT,
    DOUBLE_LOSS,
    DOUBLE_WIN,
    DOUBLE_WIN_MSG,
    DOUBLE_LOSS_MSG,
    WIN,
    EYE,
    BODY,
    KUV,
}
