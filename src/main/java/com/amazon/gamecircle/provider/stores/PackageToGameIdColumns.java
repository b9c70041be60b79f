package com.amazon.gamecircle.provider.stores;

/**
 * Constants for the package name to game ID table.
 */
public final class PackageToGameIdColumns {
    /**
     * This field represents the unique ID that is used to
     * organize rows.
     */
    public static final String ID = "_id";

    /**
     * Same package_name and game_id strings as LibraryEntryColumns.
     */
    public static final String PACKAGE_NAME = "package_name";

    public static final String GAME_ID = "game_id";

    private PackageToGameIdColumns() {
    }
}
