/*
 * Holds a download's ID together with either one action, from the deprecated constructor, or a map
 * from download identifiers to actions, plus a state and a progress that start null and are
 * changed later through setters. Only state and progress can change after construction. copy()
 * returns a shallow duplicate, and equals and hashCode cover all five fields, so two instances are
 * equal only when ID, action, map, state and progress all match.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;
import java.util.Objects;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS
)
public class ManagerDownloadInformation implements DownloadInformation {
    public static final String EXTRA_DOWNLOAD_MANAGER_STATE = "EXTRA_DOWNLOAD_MANAGER_STATE";
    public static final String EXTRA_DOWNLOAD_MANAGER_REASON = "EXTRA_DOWNLOAD_MANAGER_REASON";

    private Long id;

    private Action action;

    private String state;

    private Long progress;

    /**
     * Map of download identifiers to their actions.
     * When built with the map constructor, {@link ManagerDownloadInformation#action} is <code>null</code>
     */
    private Map<String, Action> downloadActionMap;


    private ManagerDownloadInformation() {
        this.state = null;
        this.progress = null;
    }

    /**
     * Copies field by field: the Action and the Map are shared by reference, so later changes to
     * the map's contents show through both instances, while setState or setProgress on the copy
     * leave the original untouched.
     */
    private ManagerDownloadInformation(ManagerDownloadInformation info) {
        state = info.state;
        progress = info.progress;
        id = info.id;
        action = info.action;
        downloadActionMap = info.downloadActionMap;
    }

    /**
     *
     * @param id The download ID of the download
     * @param action The download action.
     * @deprecated Replaced by {@link #ManagerDownloadInformation(Long, Map)}
     */
    @Deprecated
    public ManagerDownloadInformation(Long id, Action action) {
        this.state = null;
        this.progress = null;
        this.id = id;
        this.action = action;
    }

    /**
     * Create a new instance of {@link ManagerDownloadInformation}
     *
     * @param id The download ID of the download
     * @param downloadActionMap A Map holding download identifiers with their corresponding action.
     */
    public ManagerDownloadInformation(Long id, Map<String, Action> downloadActionMap) {
        this.state = null;
        this.progress = null;
        this.id = id;
        // The map is stored as given, without a defensive copy, and action stays null, so
        // getAction returns null for instances built this way.
        this.downloadActionMap = downloadActionMap;
    }

    @Override
    public ManagerDownloadInformation copy() {
        return new ManagerDownloadInformation(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ManagerDownloadInformation)) return false;
        final ManagerDownloadInformation managerDownloadInformation = (ManagerDownloadInformation)o;
        return !(!Objects.equals(id, managerDownloadInformation.id)
                || !Objects.equals(action, managerDownloadInformation.action)
                || !Objects.equals(state, managerDownloadInformation.state)
                || !Objects.equals(progress, managerDownloadInformation.progress)
                || !Objects.equals(downloadActionMap, managerDownloadInformation.downloadActionMap)
        );
    }

    @Override
    @Deprecated
    public Action getAction() {
        return action;
    }

    @Override
    public Map<String, Action> getActionMap() {
        return downloadActionMap;
    }

    public Long getId() {
        return id;
    }

    @Override
    public Long getProgress() {
        return progress;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public int hashCode() {
        // Starts from 31 plus the ID hash and folds in each further field with a factor of 31;
        // with every field null the result is 31^5 = 28629151.
        int result = 31 + Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(action);
        result = 31 * result + Objects.hashCode(state);
        result = 31 * result + Objects.hashCode(progress);
        return 31 * result + Objects.hashCode(downloadActionMap);
    }

    /**
     * Progress and state both take part in equals and hashCode, so updating either changes the
     * hash of an instance already held in a hash-based collection.
     */
    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public void setState(String state) {
        this.state = state;
    }

}
