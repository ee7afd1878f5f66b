package unnamed;

/** An enum entry; value is the entry name. */
public class EnumValue extends ConstantValue {
    public final ClassId enumClassId;

    public EnumValue(ClassId enumClassId, SymbolName enumEntryName) {
        super(enumEntryName);
        this.enumClassId = enumClassId;
    }
}
