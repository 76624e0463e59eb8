/*
 * Holds one message of a sign's status: its display time, blinking flag, priority and board
 * document, serialized by Jackson under the given names. The two helpers scan the document's
 * objects and return false on any exception, including when there is no document.
 */
package art.library.model.devices.vms.general.status;

import art.library.vmsboard.BoardDocument;
import art.library.vmsboard.BoardObject;
import art.library.vmsboard.BoardStaticPictogram;
import art.library.vmsboard.BoardStaticText;
import art.library.vmsboard.BoardText;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "Vms general status message")
public class VmsGeneralStatusMessage {

    /**
     * Seconds the message stays up before the sign graphics move to the next message. The default
     * is 3.
     */
    @JsonProperty("Time")
    public float         time     = 3;
    @JsonProperty("Blinking")
    public boolean       blinking = false;
    @JsonProperty("Priority")
    public int           priority = 0;
    @JsonProperty("Board document")
    public BoardDocument document = null;

    @JsonIgnore
    public boolean containText(String text) {
        try {
            for (BoardObject object : document.lobject) {
                if (object instanceof BoardStaticText) {
                    BoardStaticText boardText = (BoardStaticText) object;

                    if (boardText.text.toUpperCase().indexOf(text.toUpperCase()) > -1) {
                        return true;
                    }
                }
                if (object instanceof BoardText) {
                    BoardText boardText = (BoardText) object;

                    if (boardText.text.toUpperCase().indexOf(text.toUpperCase()) > -1) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    @JsonIgnore
    public boolean isPictogramBlinking(int pictogram) {
        try {
            int number = 0;

            for (BoardObject object : document.lobject) {
                if (object instanceof BoardStaticPictogram) {
                    number++;
                    if (number == pictogram) {
                        BoardStaticPictogram boardPictogram = (BoardStaticPictogram) object;

                        return boardPictogram.blinking;
                    }
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }
}
