package app.core.base.response;

/**
 * Reply to a usage report; callers only log it.
 */
public class ReportResponse {
}
