package com.amazon.firecard.template;

/**
 * These are the mappings for the template IDs for the {@link Template} types provided in the lib
 */
public enum TemplateIds {
    TvAppItemTemplate,
    TvSkillItemTemplate,
    TvSideloadedAppItemTemplate,
    TvSettingsItemTemplate,

    TvTopNavTemplate,
    TvSubNavTemplate,
    TvGroupRowTemplate,
    TvGroupFeaturedTemplate,
    TvFeaturedItemTemplate,
    TvLiveItemTemplate,
    TvButtonItemTemplate,
    TvInputItemTemplate,
    TvRecordingInstructionItemTemplate,
    TvRecordedProgramItemTemplate,
    TvMyRecordingsItemTemplate,
    TvMockOnNowItemTemplate,
    TvGroupPreviewTemplate,
    TvLivePreviewItemTemplate,
    TvDirectionItemTemplate,

    TvMediaBrowseItemTemplate,
    TvPrimeVideoItemTemplate,
    TvLiveProgramItemTemplate,

    TvAlexaDestinationTemplate,
    TvMiniDetailsAppTemplate
}
