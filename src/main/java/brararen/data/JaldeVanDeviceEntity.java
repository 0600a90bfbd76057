/*
 * Holds a Bluetooth address fixed at construction and a changeable BLE flag; the DAO rebuilds it
 * from a row by constructor, then setBle.
 */
package brararen.data;

public class JaldeVanDeviceEntity {

    private String btAddress;
    private boolean isBle;

    public JaldeVanDeviceEntity(String  btAddress) {
        this.btAddress = btAddress;
    }

    public String  getBtAddress() {
        return btAddress;
    }
    public boolean isBle() {
        return isBle;
    }

    public void setBle(boolean ble) {
        isBle = ble;
    }


    @Override
    public String toString() {
        return btAddress+" "+isBle;
    }
}
