[
{"type": "Button", "name": "deletebtn", "left": 2, "top": 2, "width": 102, "height": 45, "text": "Delete"},
{"type": "Button", "name": "close", "left": 109, "top": 2, "width": 102, "height": 45, "text": "Close"},
{"type": "Button", "name": "savelocbtn", "left": 216, "top": 2, "width": 102, "height": 45, "text": "Save", "visible": false}
]
