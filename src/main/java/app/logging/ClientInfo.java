/*
 * Immutable pair of a client type and Android client details, compared and hashed as a value.
 * Either field may be null. Equality accepts any ClientInfoBase whose two getters return matching
 * values.
 */
package app.logging;

public final class ClientInfo extends ClientInfoBase {

    private final ClientInfoBase.ClientType clientType;
    private final AndroidClientInfo androidClientInfo;

     /**
      * Stores both values as given; either may be null.
      */
     public ClientInfo(ClientInfoBase.ClientType clientType, AndroidClientInfo androidClientInfo2, ClientInfoToken token) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo2;
    }

    @Override
    public final AndroidClientInfo getAndroidClientInfo() {
        return this.androidClientInfo;
    }

    @Override
    public final ClientInfoBase.ClientType getClientType() {
        return this.clientType;
    }

    @Override
    public final boolean equals(Object obj) {
        ClientType clientType = this.clientType;
        final AndroidClientInfo androidClientInfo2 = this.androidClientInfo;
        if (obj == this) {
            return true;
        }
        // Null and non-ClientInfoBase objects fall through to false. clientType is checked first,
        // then androidClientInfo decides.
        if (obj instanceof ClientInfoBase) {
            ClientInfoBase ClientInfoBase = (ClientInfoBase) obj;
            ClientType clientType2 = ClientInfoBase.getClientType();
            AndroidClientInfo androidClientInfo3 = ClientInfoBase.getAndroidClientInfo();
            if (clientType == null ? clientType2 == null : clientType.equals(clientType2)) {
                return androidClientInfo2 == null ? androidClientInfo3 == null : androidClientInfo2.equals(androidClientInfo3);
            }
        }
        return false;
    }

    /**
     * Computes ((clientTypeHash ^ 1000003) * 1000003) ^ androidHash, with null counting as 0. With
     * both fields null this is 1000003 * 1000003 wrapped to int, which is -721379959.
     */
    @Override
    public final int hashCode() {
        final ClientType clientType = this.clientType;
        int i = 1000003;

        int hashCode = 0;
        int i2 = ((clientType == null ? 0 : clientType.hashCode()) ^ i) * 1000003;
        final AndroidClientInfo androidClientInfo2 = this.androidClientInfo;
        if (androidClientInfo2 != null) {
            hashCode = androidClientInfo2.hashCode();
        }
        // XOR is order-free, so hashCode ^ i2 gives the same value as the i2 ^ hash form used in
        // the other value classes.
        return hashCode ^ i2;
    }

    public final String toString() {
        final ClientType clientType = this.clientType;
        final AndroidClientInfo androidClientInfo2 = this.androidClientInfo;
        final StringBuilder builder = android.support.v4.media.e_2.startWith("ClientInfo{clientType=");
        builder.append((Object) clientType);
        builder.append(", androidClientInfo=");
        builder.append((Object) androidClientInfo2);
        builder.append("}");
        return builder.toString();
    }

}
