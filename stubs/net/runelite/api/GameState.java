package net.runelite.api;

/*
 * Stand-in for the outside client API type net.runelite.api.GameState, which no package registry serves.
 * Only the members this project calls or overrides are declared.
 */

public enum GameState {
    LOGIN_SCREEN(10);

    private final int state;

    GameState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
