package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;
import java.util.Objects;

/**
 * A default implementation of a download information object.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class SimpleDownloadInformation implements DownloadInformation {

  /**
   * Either action (deprecated constructor) or downloadActionMap (map constructor) is set; the
   * other stays null.
   */
  private String state;
  private Long progress;
  private Action action;
  private Map<String, Action> downloadActionMap;

  private SimpleDownloadInformation() {

  }

  private SimpleDownloadInformation(final SimpleDownloadInformation info) {
    // state and progress are immutable types and are shared; action and the map go through
    // CopyUtils.
    this.state = info.state;
    this.progress = info.progress;
    this.action = CopyUtils.copy(info.action);
    this.downloadActionMap = CopyUtils.copyMap(info.downloadActionMap);
  }

  /**
   * Constructor for download information used for observing the
   * progress of a running or queued task.
   *
   * @param state    The state at the time of Download Information creation
   * @param progress The progress of the download. It can be null.
   * @param action   The action associated with the state
   */
  @Deprecated
  public SimpleDownloadInformation(final String state, final Long progress, final Action action) {
    this.state = state;
    this.progress = progress;
    this.action = action;
  }

  /**
   * Creates download information for observing the progress of a running or queued task.
   *
   * @param state             The state at the time of Download Information creation
   * @param progress          The progress of the download. It can be null.
   * @param downloadActionMap The Map of Strings->Action that associates actions to key strings.
   */
  public SimpleDownloadInformation(final String state, final Long progress,
      final Map<String, Action> downloadActionMap) {
    this.state = state;
    this.progress = progress;
    // The map is stored by reference, so later changes by the caller show through getActionMap.
    this.downloadActionMap = downloadActionMap;
  }

  @Override
  public SimpleDownloadInformation copy() {
    return new SimpleDownloadInformation(this);
  }

  @Override
  public boolean equals(final Object o) {
    // Also returns false for null, before the identity check is reached.
    if (!(o instanceof SimpleDownloadInformation)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    final SimpleDownloadInformation that = (SimpleDownloadInformation) o;
    // All four fields count, including whichever of action and map is null.
    return Objects.equals(state, that.state)
        && Objects.equals(progress, that.progress)
        && Objects.equals(action, that.action)
        && Objects.equals(downloadActionMap, that.downloadActionMap);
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
    final int prime = 31;
    int result = 1;
    // Covers the same fields as equals, with null counted as 0, so equal objects hash equally.
    result = prime * result + ((state == null) ? 0 : state.hashCode());
    result = prime * result + ((progress == null) ? 0 : progress.hashCode());
    result = prime * result + ((action == null) ? 0 : action.hashCode());
    result = prime * result + ((downloadActionMap == null) ? 0 : downloadActionMap.hashCode());

    return result;
  }
}
