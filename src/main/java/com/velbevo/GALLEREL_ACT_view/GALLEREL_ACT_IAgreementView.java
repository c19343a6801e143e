/*
 * Callbacks for agreement acceptance or rejection, for the result of fetching
 * GALLEREL_ACT_AgreementInfo, and for whether confirmation is needed.
 */
package com.velbevo.GALLEREL_ACT_view;

public interface GALLEREL_ACT_IAgreementView {
	void onAcceptAgreement();

	void onGetAgreementInfoFailed();

	void onGetAgreementInfoSuccess(GALLEREL_ACT_AgreementInfo info);

	void onNeedConfirmAgreement(boolean needConfirm, GALLEREL_ACT_AgreementInfo info);

	void onRejectAgreement();
}
