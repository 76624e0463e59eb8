/*
 * Reads and writes the RTZ32 table of thirty special days, each stored as day, month and timetable
 * in that order. deserialize replaces the configuration's special-day array from the table bytes.
 * serialize emits the same thirty triples and creates default entries where none exist, so it also
 * changes the configuration it is given.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables.timetables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_SpecialDay;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_52 extends RTZ32_Configuration_Table {
    
    public RTZ32_Configuration_Table_52() {
        
    }
    
    public RTZ32_Configuration_Table_52(int number) {
        super(number);
    }
    
    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] data) {
        super.deserialize(configuration, data);
        
        int[] merged = merge(data);
        
        // Exactly 90 bytes (30 days times 3 values) are taken one value per byte in place of the
        // merged values.
        if(data.length == 90) {
             merged = ArrayUtils.toIntArray(data);
        }
        
        if(configuration.specialDays == null || configuration.specialDays.length != 30) configuration.specialDays = new RTZ32_Configuration_SpecialDay[30];
        
        int position = 0;
        
        // Day i occupies slots 3i to 3i+2. For example, the fifth day (i = 4) reads merged[12],
        // merged[13] and merged[14].
        for(int i = 0; i < 30; i++) {
            configuration.specialDays[i] = new RTZ32_Configuration_SpecialDay();
            configuration.specialDays[i].day = merged[position++];
            configuration.specialDays[i].month = merged[position++];
            configuration.specialDays[i].timetable = merged[position++];
        }
    }
    
    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        // A missing array is filled with thirty default entries, so the output still carries
        // thirty triples instead of failing.
        if(configuration.specialDays == null) {
            configuration.specialDays = new RTZ32_Configuration_SpecialDay[30];
            for(int i = 0; i < 30; i++) {
                configuration.specialDays[i] = new RTZ32_Configuration_SpecialDay();
            }
        }
        for(int i = 0; i < 30; i++) {
            // A single missing entry is replaced in place and then written with its default
            // values.
            if(configuration.specialDays[i] == null)configuration.specialDays[i] = new RTZ32_Configuration_SpecialDay();
            write(bos, configuration.specialDays[i].day);
            write(bos, configuration.specialDays[i].month);
            write(bos, configuration.specialDays[i].timetable);
        }
        
        bos.close();
        
        return bos.toByteArray();
    }
}
