package app.events;

/**
 * Posted when every item of an onboarding checklist is done.
 */
public class OnboardingCompletedEvent {
}
