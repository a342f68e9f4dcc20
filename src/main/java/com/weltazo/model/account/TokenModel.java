/*
 * Holds token data read from a JSON response body: the access token, its expiry and refresh
 * values, and company and project fields. formatJson fills all five from one body; before that the
 * strings are empty and the ints 0.
 */
package com.weltazo.model.account;

import org.json.JSONObject;

public class TokenModel {

    /** 有效期  */
    private int access_expire;
	/** token  */
    private String access_token = "";
	/** 公司id  */
    private String company = "";
	/** 项目id  */
    private String project = "";
	/** 刷新token的时间  */
	private int refresh_after;

	public void formatJson(String jsonBody) {
        try {
            // If the body is not valid JSON this constructor throws, the catch prints the trace,
            // and no field changes, since the opt calls below do not throw.
            JSONObject responseJs = new JSONObject(jsonBody);

            // optString yields an empty string and optInt 0 for a missing key, so a body holding
            // only access_token leaves both ints at 0 and company and project empty.
            access_token = responseJs.optString("access_token");
            access_expire = responseJs.optInt("access_expire");
            refresh_after = responseJs.optInt("refresh_after");
            company = responseJs.optString("company");
            project = responseJs.optString("project");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getAccess_expire() {
		return access_expire;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getCompany() {
		return company;
	}

	public String getProject() {
		return project;
	}

	public int getRefresh_after() {
		return refresh_after;
	}

	public void setAccess_expire(int access_expire) {
		this.access_expire = access_expire;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setRefresh_after(int refresh_after) {
		this.refresh_after = refresh_after;
	}
}
