/*
 * Holds one city's data: its name, its AI opponent's name and level, whether it is occupied, and
 * its position on the screen. Only the occupied flag can change after construction; the
 * constructor fixes every other field.
 */
package com.norsalio.graphic.screen;

import com.norsalio.util.ArgumentCheckUtil;

public class CityInfo {

    private String name;
    private String aiName;
    private int aiLevel;
    private boolean occupied;
    private float positionX;
    private float positionY;

    public CityInfo(String name, String aiName, int aiLevel, boolean occupied, float positionX, float positionY) {
        // Both strings are checked for null here, so the getters and toString never have to handle
        // a null name.
        ArgumentCheckUtil.checkNullPointerArgument("name", name);
        ArgumentCheckUtil.checkNullPointerArgument("aiName", aiName);
        this.name = name;
        this.aiName = aiName;
        this.aiLevel = aiLevel;
        this.occupied = occupied;
        this.positionX = positionX;
        this.positionY = positionY;
    }


    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }

    public String getName() {
        return name;
    }

    public String getAiName() {
        return aiName;
    }

    public int getAiLevel() {
        return aiLevel;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    @Override
    public String toString() {
        return "CityInfo{" +
                "name='" + name + '\'' +
                ", aiName='" + aiName + '\'' +
                ", aiLevel=" + aiLevel +
                ", occupied=" + occupied +
                ", positionX=" + positionX +
                ", positionY=" + positionY +
                '}';
    }
}
