/*
 * Reads and writes one RTZ32 configuration table that holds sixteen microregulation detectors,
 * each stored as a pair of values: group, then access. deserialize rebuilds the detector array
 * inside the shared configuration from a table's bytes. serialize walks the same sixteen detectors
 * in the same order, so the two methods must keep the pair layout in step.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.microregulation;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Microregulation;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Microregulation_Detector;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_64 extends RTZ32_Configuration_Table {
    
    public RTZ32_Configuration_Table_64() {
        
    }
    
    public RTZ32_Configuration_Table_64(int number) {
        super(number);
    }
    
    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        
        int[] merged = merge(data);
        
        // When exactly 32 bytes arrive (16 detectors times 2 values), the raw bytes are taken one
        // value per byte in place of the merged values.
        if(data.length == 32) {
             merged = ArrayUtils.toIntArray(data);
        }
        if(configuration.microregulation == null) configuration.microregulation = new RTZ32_Configuration_Microregulation();
        // An existing array of any other length is discarded. Every entry is also replaced below,
        // so earlier detector values do not survive a deserialize.
        if(configuration.microregulation.detectors == null || configuration.microregulation.detectors.length != 16) configuration.microregulation.detectors = new RTZ32_Configuration_Microregulation_Detector[16];
        
        int position = 0;
        
        for(int i = 0; i < 16; i++) {
            configuration.microregulation.detectors[i] = new RTZ32_Configuration_Microregulation_Detector();
            configuration.microregulation.detectors[i].number = i + 1;
            // Detector i reads slots 2i and 2i+1. For example, detector number 3 (i = 2) takes its
            // group from merged[4] and its access from merged[5].
            configuration.microregulation.detectors[i].group = merged[position++];
            configuration.microregulation.detectors[i].access = merged[position++];
        }
    }
    
    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        for(int i = 0; i < 16; i++) {
            // With no microregulation block, nothing is written and the result is an empty array.
            if(configuration.microregulation != null) {
                write(bos, configuration.microregulation.detectors[i].group);
                write(bos, configuration.microregulation.detectors[i].access); 
            }
        }
        
        bos.close();
        
        return bos.toByteArray();
    }
}
