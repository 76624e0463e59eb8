package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;

import java.io.ByteArrayOutputStream;

/**
 * Base of the configuration tables. A value is stored as two bytes, big-endian and unsigned.
 */
public abstract class RTZ32_Configuration_Table {
    
    public int number = 0;
    
    public RTZ32_Configuration_Table() {
        
    }
    
    public RTZ32_Configuration_Table(int number) {
        this.number = number;
    }
    
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        
    }
    
    public abstract byte[] serialize(RTZ32_Configuration configuration) throws Exception;
    
    // Joins each pair of bytes into one value. A trailing odd byte is ignored.
    protected int[] merge(byte[] data) {
        int[] result = new int[data.length / 2];
        for(int i = 0; i < result.length; i++) {
            result[i] = (data[2 * i] & 0xFF) << 8 | (data[2 * i + 1] & 0xFF);
        }
        return result;
    }
    
    protected void write(ByteArrayOutputStream bos, int value) {
        bos.write((value >> 8) & 0xFF);
        bos.write(value & 0xFF);
    }
}
