/*
 * Plain holder for agreement addresses and two version strings. Every getter and setter reads or
 * writes exactly one public field, so direct field access and the accessors see the same values.
 */
package com.velbevo.GALLEREL_ACT_view;

public class GALLEREL_ACT_AgreementInfo {
    /**
     * Accessors use camel-case names for this field and the next three, while the
     * now_agreement_ver pair keeps the field's name.
     */
    public String agreement_url;
    public String agreement_privacy_url;
    public String agreement_term_url;
    public String agreement_ver;
    public String now_agreement_ver;

    public String getAgreementPrivacyUrl() {
        return agreement_privacy_url;
    }

    public String getAgreementTermUrl() {
        return agreement_term_url;
    }

    public String getAgreementUrl() {
        return agreement_url;
    }

    public String getAgreementVer() {
        return agreement_ver;
    }

    public String getNow_agreement_ver() {
        return now_agreement_ver;
    }

    public void setAgreementPrivacyUrl(String agreement_privacy_url) {
        this.agreement_privacy_url = agreement_privacy_url;
    }

    public void setAgreementTermUrl(String agreement_term_url) {
        this.agreement_term_url = agreement_term_url;
    }

    public void setAgreementUrl(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public void setAgreementVer(String agreement_ver) {
        this.agreement_ver = agreement_ver;
    }

    public void setNow_agreement_ver(String now_agreement_ver) {
        this.now_agreement_ver = now_agreement_ver;
    }
}
