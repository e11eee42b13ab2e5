/*
 * Provides a fixed, in-memory folder tree built from `Folder`, `File` and `Version` values, with
 * no loading or persistence.
 */
package com.ixvovex.pro.portal.model.storage

/**
 * There are three top-level folders. Only UserData nests deeper, down to a session folder four
 * levels below it. Each `pro-input.dat` carries three timestamped versions, while each
 * `pro-output.dat` has an empty version list.
 */
object StorageModel {

    /**
     * Some test data
     */
    val exampleTree: List[Folder] = List(
      Folder("UserData", List(
        Folder("INFORMS", List(
          Folder("John", List(
            Folder("ManagedSessions_Cutting_Stock_1.0", List(
              File("pro-input.dat", List(
                Version("2011-01-01 12:00:00"),
                Version("2011-01-02 12:00:00"),
                Version("2011-01-03 12:00:00")
              )),
              File("pro-output.dat", List())
            ))
          ))
        )),
        Folder("OUTPERFORM", List()),
        Folder("ROOT", List())
      )),
      Folder("OtherData", List(
        File("pro-input.dat", List(
          Version("2011-01-01 12:00:00"),
          Version("2011-01-02 12:00:00"),
          Version("2011-01-03 12:00:00")
        )),
        File("pro-output.dat", List())
      )),
      Folder("StillOtherData", List(
        File("pro-input.dat", List(
          Version("2011-01-01 12:00:00"),
          Version("2011-01-02 12:00:00"),
          Version("2011-01-03 12:00:00")
        )),
        File("pro-output.dat", List())
      ))
    )
}
