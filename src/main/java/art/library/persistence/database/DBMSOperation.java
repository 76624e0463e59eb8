package art.library.persistence.database;

import art.library.interop.serialization.Serialization;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * One queued asynchronous operation: the name of a synchronous DBMSWorker method and its
 * argument (the object, or the SQL String for executeUpdate).
 */
public class DBMSOperation {
	
	public String operation;
	
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
	public Object object;
	
	public DBMSOperation(){
	}
	
	public DBMSOperation(String operation, Object object){
		this.operation = operation;
		this.object = object;
	}
	
	/**
	 * @return True if the operation ran, false if it failed or is unknown; never throws
	 */
	public boolean execute(DBMSWorker worker){
		try{
			switch (operation){
				case "addObject": worker.addObject(object); return true;
				case "updateObject": worker.updateObject(object); return true;
				case "updateOrAddObject": worker.updateOrAddObject(object); return true;
				case "addOrUpdateObject": worker.addOrUpdateObject(object); return true;
				case "executeUpdate": worker.executeUpdate((String) object); return true;
				default: return false;
			}
		}catch (Exception e){
			return false;
		}
	}
	
	/**
	 * Writes the operation to <folder>/<yyyyMMdd>/<HH>/<epochMillis>_<UUID>.json: recovery removes
	 * a replayed file together with its two parent folders.
	 */
	public void saveToDisk(String folder) throws Exception{
		Date now = new Date();
		File parent = new File(new File(folder, new SimpleDateFormat("yyyyMMdd").format(now)), new SimpleDateFormat("HH").format(now));
		parent.mkdirs();
		Files.write(new File(parent, now.getTime() + "_" + UUID.randomUUID() + ".json").toPath(), Serialization.toString(this).getBytes(StandardCharsets.UTF_8));
	}
}
