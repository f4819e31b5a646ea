// Stand-in for the AWS SDK's region names (only the one the app names).
package com.amazonaws.regions;

public enum Regions {
    US_EAST_1
}
