/*
 * Plain holder of a player name and a score, both kept as strings, with no parsing or validation.
 */
package com.evrifen.dailyearnmoney.model;

public class HighScore {

    private String playerName;
    private String score;

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
