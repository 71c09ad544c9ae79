/*
 * Runnable whose run calls BaseApplication.reportSavedErrors, used as a background thread body.
 */
package oms.mmc.app;

class ErrorReportTask implements Runnable {
	final BaseApplication app;
	ErrorReportTask(BaseApplication app) { this.app = app; }
	@Override
	public void run() {
		app.reportSavedErrors();
	}
}
