/*
 * Mutable pair of an integer opcode and raw payload bytes, stored unchecked.
 */
package app.protocol;

public class Packet {

    public int opcode;
    public byte[] payload;

    public Packet(int opcode, byte[] payload) {
        this.opcode = opcode;
        this.payload = payload;
    }

}
