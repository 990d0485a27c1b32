package app.feature.actionstream;

/**
 * Empty dependency that is resolved through Koin before jobs are scheduled
 * or cancelled.
 */
public final class Placeholder {}
