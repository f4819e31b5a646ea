// Stand-in for the AWS SDK's Region.
package com.amazonaws.regions;

public class Region {
    private final Regions name;

    private Region(Regions name) {
        this.name = name;
    }

    public static Region getRegion(Regions name) {
        return new Region(name);
    }
}
