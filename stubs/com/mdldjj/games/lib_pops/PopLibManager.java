// Stand-in for the popup library (com.mdldjj.games.lib_pops): stores whether popups are enabled.
package com.mdldjj.games.lib_pops;

public class PopLibManager {
    private static PopLibManager instance;
    public boolean popupEnabled;

    public static synchronized PopLibManager getInstance() {
        if (instance == null) {
            instance = new PopLibManager();
        }
        return instance;
    }

    public void setPopupEnabel(boolean enabled) {
        popupEnabled = enabled;
    }
}
