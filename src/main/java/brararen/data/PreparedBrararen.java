package brararen.data;

import app.brararen.Brararen;

/**
 * Простая сущность, в которую заносим аудиограмму,
 * слушатель ловит изменение этого объкта 
 */
public class  PreparedBrararen extends Brararen {

    private String id;
    
    /**
     * Starts false. PreparedBrararenDaoImpl stores it as 1 or 0.
     */
    private boolean isApply;

    /**
     * The overrides below read and write only this field, and null means no headset type was set.
     */
    private Integer headsetType;

    /**
     * There is no setter for id, so it stays as given here.
     */
    public PreparedBrararen(String id) {
        super();
        this.id = id;
    }
    @Override
    public Integer getHeadsetType() {
        return headsetType;
    }

    @Override
    public void setHeadsetType(Integer headsetType) {
        this.headsetType = headsetType;
    }
    public String getId() {
        return id;
    }

    public boolean isApply() {
        return isApply;
    }

    public void setApply(boolean apply) {
        isApply = apply;
    }
}
