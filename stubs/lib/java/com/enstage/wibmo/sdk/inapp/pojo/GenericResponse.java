// Stand-in for the Wibmo/PayZapp SDK's payment response (result code and description).
package com.enstage.wibmo.sdk.inapp.pojo;

public class GenericResponse {
    private final String resCode;
    private final String resDesc;

    public GenericResponse(String resCode, String resDesc) {
        this.resCode = resCode;
        this.resDesc = resDesc;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResDesc() {
        return resDesc;
    }
}
