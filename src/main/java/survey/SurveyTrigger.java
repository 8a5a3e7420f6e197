package survey;

/** When a census survey may be offered. */
public enum SurveyTrigger {
    APP_LAUNCH,
    CLUB_PREVIEW_ABANDONED,
    CLUB_ABANDONED
}
