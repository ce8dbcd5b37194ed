/* Stand-in for the company's backend servers: one app user account as the server keeps it.
   headPicture holds a picture name; responses turn it into a URL with Store.img. */
package standin.server;

import java.math.BigDecimal;

public class User {
    public String userId;
    public String telNum;
    public String password;
    public String userName;
    public String nickname;
    public String sex;
    public String birthday;
    public String headPicture;
    public String selfSignature;
    public String location;
    public String orgTypeId;
    public String organiseId;
    public String payPassword;
    public BigDecimal myMoney = BigDecimal.ZERO;
    public BigDecimal myIntegral = BigDecimal.ZERO;
    public BigDecimal commonwealIntegral = BigDecimal.ZERO;
    public String referralCode;
    public String referrerId;
    public int communityBind;
    public int communityId;
    public int isPublishActive;
}
