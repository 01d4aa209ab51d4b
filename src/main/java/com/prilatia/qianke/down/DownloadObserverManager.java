package com.prilatia.qianke.down;

import java.util.HashMap;
import java.util.Map;

/** Keeps the observer of each download started by the app, by URL, while it runs. */
public class DownloadObserverManager {
    private static final Map<String, SampleObserver> OBSERVERS = new HashMap<>();

    public static synchronized void addNewObserver(String url, SampleObserver observer) {
        OBSERVERS.put(url, observer);
    }

    public static synchronized SampleObserver getObserverByUrl(String url) {
        return OBSERVERS.get(url);
    }

    public static synchronized void removeObserver(String url) {
        OBSERVERS.remove(url);
    }
}
