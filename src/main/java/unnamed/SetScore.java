/*
 * Holds a value that the parser fills once and that is only read afterwards. The gameSequence list
 * is stored as given, without a copy, so changing that list changes this score.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One tennis player's score in the in-play feed (JsonUtils.parseSetScore): games in the current
 * set, sets won, the games of each set played ("gameSequence") and whether the player serves.
 */
public final class SetScore {
    public final int games;
    public final int sets;
    public final ArrayList<String> gameSequence;
    public final boolean isServing;

    public SetScore(int games, int sets, ArrayList<String> gameSequence, boolean isServing) {
        this.games = games;
        this.sets = sets;
        this.gameSequence = gameSequence;
        this.isServing = isServing;
    }
}
